package model;

import java.io.Serializable;

/**
 * A relation an emergency contact can have to the user (mother, friend, ...): its id, the name
 * shown and whether it is the one picked.
 */
public class RelationItem implements Serializable {

    public String id;
    public String name;
    public boolean selected;

    public RelationItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
