/*
 * Copies a platform android.app.Person into an immutable object and back again: name, icon, uri,
 * key and the bot and important flags. Builder only carries values into the constructor.
 * PersonConverter does both conversions and turns the platform Icon into an IconCompat, choosing
 * by the icon's type.
 */
package app.compat;

import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

public final class CompatPerson {
    public final IconCompat icon;
    public final String key;
    public final CharSequence name;
    public final String uri;
    public final boolean bot;
    public final boolean important;

    /**
     * Mutable holder filled one field at a time; any field left unset stays null or false.
     */
    public static final class Builder {
        public IconCompat icon;
        public boolean important;
        public CharSequence name;
        public String uri;
        public String key;
        public boolean bot;
    }

    public static final class PersonConverter {
        public static CompatPerson fromPerson(android.app.Person person) {
            Builder builder = new Builder();
            builder.name = person.getName();
            IconCompat iconCompat = null;
            // A person without an icon keeps a null icon, and toPerson then passes null back.
            if (person.getIcon() != null) {
                Icon icon = person.getIcon();
                PorterDuff.Mode mode = IconCompat.k;
                icon.getClass();
                // The int returned for the icon selects the branch. 2 builds through IconCompat.b
                // from two values read from the icon, 4 and 6 keep the icon's Uri as a string in a
                // new IconCompat of that type, and any other value wraps the platform Icon itself
                // under type -1.
                int type = IconCompat.a_2.c(icon);
                if (type == 2) {
                    iconCompat = IconCompat.b(IconCompat.a_2.b(icon), IconCompat.a_2.a(icon));
                } else if (type != 4) {
                    if (type != 6) {
                        iconCompat = new IconCompat(-1);
                        iconCompat.b = icon;
                    } else {
                        Uri iconUri = IconCompat.a_2.d(icon);
                        // Calling getClass() works as a null check, so a null Uri or string throws
                        // NullPointerException here instead of being stored.
                        iconUri.getClass();
                        String uriString = iconUri.toString();
                        uriString.getClass();
                        iconCompat = new IconCompat(6);
                        iconCompat.b = uriString;
                    }
                } else {
                    Uri iconUri = IconCompat.a_2.d(icon);
                    iconUri.getClass();
                    String uriString = iconUri.toString();
                    uriString.getClass();
                    iconCompat = new IconCompat(4);
                    iconCompat.b = uriString;
                }
            }
            builder.icon = iconCompat;
            builder.uri = person.getUri();
            builder.key = person.getKey();
            builder.bot = person.isBot();
            builder.important = person.isImportant();
            return new CompatPerson(builder);
        }

        public static android.app.Person toPerson(CompatPerson compatPerson) {
            android.app.Person.Builder builder = new android.app.Person.Builder();
            builder.setName(compatPerson.name);
            IconCompat iconCompat = compatPerson.icon;
            // The icon is converted back through IconCompat.g only when it is present; every other
            // field is copied across unchanged.
            return builder.setIcon(iconCompat != null ? iconCompat.g(null) : null).setUri(compatPerson.uri).setKey(compatPerson.key).setBot(compatPerson.bot).setImportant(compatPerson.important).build();
        }
    }

    /**
     * Copies the builder's values once, so changing the builder later does not affect this object.
     */
    public CompatPerson(Builder builder) {
        this.name = builder.name;
        this.icon = builder.icon;
        this.uri = builder.uri;
        this.key = builder.key;
        this.bot = builder.bot;
        this.important = builder.important;
    }
}
