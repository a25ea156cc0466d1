package parsec.appexpert.api2;

import java.util.Comparator;

import org.apache.http.NameValuePair;

/**
 * Compares name value pairs by their names.
 */
final class NameValuePairComparator implements Comparator {

  @Override
  public final int compare(Object o1, Object o2) {
    // A non-NameValuePair argument throws ClassCastException, and a null name throws
    // NullPointerException.
    return ((NameValuePair) o1).getName().compareTo(((NameValuePair) o2).getName());
  }
}
