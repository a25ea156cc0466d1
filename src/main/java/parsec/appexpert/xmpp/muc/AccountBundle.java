/*
 * Groups one account's Credentials with its Contact record in a mutable holder.
 */
package parsec.appexpert.xmpp.muc;

public final class AccountBundle {
    public Credentials credentials;

    public Contact contact;
}
