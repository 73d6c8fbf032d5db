/*
 * Deals word pages for one card, marking each dealt page as used so it is not dealt again until a
 * reshuffle. A cursor points at the current page. advance records that page in history, and in
 * selected when chosen, then moves on. A reshuffle randomizes the order and hands the reset of
 * used flags to TaskRunner.
 */
package com.talnero.showme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PageDeck {
	/**
	 * ResetFlagsTask reads this list directly to clear every used flag.
	 */
	List pages = new ArrayList<>();

	private List selected = new ArrayList<>();
	private List history = new ArrayList<>();
	/**
	 * Index of the page dealt last; nextPage moves it and advance steps it by one.
	 */
	private int cursor = 0;
	private CardsData config;

	public PageDeck(String id) {
		this.pages = WordManager.getExistingInstance().getCardWords(id);

		this.config = CardManager.getExisting().getCardById(id);
	}

	public CardsData getConfig() {
		return config;
	}

	public List getSelected() {
		return selected;
	}

	public List getHistory() {
		return history;
	}

	public int getSelectedCount() {
		return selected.size();
	}

	public CardResult nextPage() {
		CardResult ret;
		// Fewer than 31 pages left from the cursor forces a reshuffle and deals the first page.
		// For example, with 40 pages and cursor 10, 10 plus 30 is not below 40, so it reshuffles.
		// A deck of 30 or fewer pages reshuffles on every call.
		if (cursor + 30 >= pages.size()) {
			reshuffle();
			ret = (CardResult) pages.get(0);
			ret.used = true;

			cursor = 0;
		} else {
			// Scans forward from the cursor to the first page not yet used.
			int n = cursor;
			while (n < pages.size()) {
				if (!((CardResult) pages.get(n)).used) {
					break;
				}
				n++;
			}
			// Every page from the cursor on is used, so the deck is reshuffled and dealing
			// restarts at index 0.
			if (n >= pages.size()) {
				reshuffle();

				n = 0;
			}

			ret = (CardResult) pages.get(n);
			ret.used = true;

			cursor = n;
		}
		return ret;
	}

	/**
	 * A call past the last page is ignored. Each call adds the current page to history, and to
	 * selected when chosen.
	 */
	public void advance(boolean selected) {
		if (cursor < pages.size()) {
			CardResult page = (CardResult) pages.get(cursor);

			history.add(page);

			if (selected) {
				this.selected.add(page);
			}

			cursor++;
		}
	}

	/**
	 * The cursor must be inside the list. The page is added to history only if it is not already
	 * there, so repeated calls add it once.
	 */
	public void markCurrent() {
		CardResult page = (CardResult) pages.get(cursor);

		if (!history.contains(page)) {
			history.add(page);
		}
	}

	public void reset() {
		history.clear();
		selected.clear();
	}

	/**
	 * The used flags are cleared by a ResetFlagsTask run through TaskRunner, not inside this
	 * method.
	 */
	private void reshuffle() {
		Collections.shuffle(pages);

		TaskRunner.execute(new ResetFlagsTask(this));
	}

}
