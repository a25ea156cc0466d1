/*
 * Declares a single callback that delivers an int result with an untyped ArrayList.
 */
package parsec.appexpert.dialog;

import java.util.ArrayList;

interface ResultCallback {
    public void onResult(int result, ArrayList path);
}
