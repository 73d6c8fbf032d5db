package com.talnero.showme;

import java.util.LinkedList;

public class ComboTracker {

    /**
     * Static state, so the queue and count are shared process-wide until reset() is called.
     */
    private static LinkedList comboValues = new LinkedList();
    private static int comboCount = 0;

    // A combo counts once three values are queued and the first minus the last is below 20; at most two combos count.
    public static boolean recordAnswer(int remaining, boolean correct) {
        boolean recorded = false;

        // A pass empties the queue but keeps the combo count.
        if (!correct) {
            if (!comboValues.isEmpty()) {
                comboValues.clear();
            }
        } else {
            if (comboCount >= 2) {
                return recorded;
            }

            // Keeps a sliding window of the latest three remaining times.
            if (comboValues.size() >= 3) {
                comboValues.pop();
            }

            comboValues.offer(Integer.valueOf(remaining));

            if (comboValues.size() >= 3) {
                // Example: queue 50, 45, 40 gives 50 - 40 = 10, below 20, so a combo counts.
                int spread = ((Integer) comboValues.getFirst()).intValue() - ((Integer) comboValues.getLast()).intValue();

                if (spread < 20) {
                    recorded = true;
                }
            }

            if (recorded) {
                comboCount++;
                // After a combo the next one needs three fresh values.
                comboValues.clear();
            }
        }

        return recorded;
    }

    public static int getComboCount() {
        return comboCount;
    }

    public static void reset() {
        comboValues.clear();
        comboCount = 0;
    }
}
