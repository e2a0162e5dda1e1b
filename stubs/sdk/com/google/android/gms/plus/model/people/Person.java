// Stand-in for Google+'s Person: only a type, since Plus never answers with a person.
package com.google.android.gms.plus.model.people;

public interface Person {

    String getDisplayName();

    String getId();

    Image getImage();

    interface Image {

        String getUrl();
    }
}
