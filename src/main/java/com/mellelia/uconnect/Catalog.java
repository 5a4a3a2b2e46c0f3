/*
 * Empty activity screen, opened by the demo renderer's startCatalog call.
 */
package com.mellelia.uconnect;

import android.app.Activity;

public class Catalog extends Activity {
}
