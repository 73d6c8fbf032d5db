/*
 * Supplies the fixed name "beyla_settings" to the Preferences superclass constructor.
 */
package com.talnero.showme;

import android.content.Context;

public class BeylaSettings extends Preferences {

    public BeylaSettings(Context context) {
        super(context, "beyla_settings");
    }
}
