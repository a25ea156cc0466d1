/*
 * Declares no members, so a type can implement it without adding any method.
 */
package parsec.appexpert.utils;

public interface Marker {
}
