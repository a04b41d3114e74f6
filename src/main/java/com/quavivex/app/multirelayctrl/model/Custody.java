/*
 * Guardian entry held in Baby.custodys, with equals, hashCode and toString covering all four
 * fields, so two entries are equal only when name, relation, head and mobile all match, nulls
 * included.
 */
package com.quavivex.app.multirelayctrl.model;

import java.util.Objects;

public class Custody {
    public String name;
    public String relation;
    public String head;
    public String mobile;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Custody custody = (Custody) o;
        // Objects.equals treats two null fields as equal, so an entry with every field null equals
        // another such entry.
        return Objects.equals(name, custody.name) &&
                Objects.equals(relation, custody.relation) &&
                Objects.equals(head, custody.head) &&
                Objects.equals(mobile, custody.mobile);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, relation, head, mobile);
    }

    @Override
    public String toString() {
        return "Custody{" +
                "name='" + name + '\'' +
                ", relation='" + relation + '\'' +
                ", head='" + head + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
