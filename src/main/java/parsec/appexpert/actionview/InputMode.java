/*
 * Chooses whether the answer bar shows the text field or the speak button.
 */
package parsec.appexpert.actionview;

enum InputMode {
	Text, Voice;
}
