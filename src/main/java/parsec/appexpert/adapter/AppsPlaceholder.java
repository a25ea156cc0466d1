/*
 * Declares an empty final class with no fields or methods.
 */
package parsec.appexpert.adapter;

public final class AppsPlaceholder {

}
