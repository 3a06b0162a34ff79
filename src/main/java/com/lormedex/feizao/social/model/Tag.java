package com.lormedex.feizao.social.model;

/**
 * A user tag. Two tags are equal when their names are, whatever their selected flag.
 */
public class Tag {

    public String name;

    /** Whether the tag is picked in the tag editor; not part of equality. */
    public boolean selected;

    @Override
    public boolean equals(Object o) {
        return o instanceof Tag && (name == null ? ((Tag) o).name == null : name.equals(((Tag) o).name));
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
