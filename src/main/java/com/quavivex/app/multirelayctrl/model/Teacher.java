/*
 * Teacher entry held in Baby.teachers, whose equals and hashCode both use name, head and mobile,
 * matching nulls through Objects.equals, so entries can be compared or deduplicated in hash-based
 * collections.
 */
package com.quavivex.app.multirelayctrl.model;

import java.util.Objects;

public class Teacher {
    public String name;
    public String head;
    public String mobile;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Teacher teacher = (Teacher) o;
        return Objects.equals(name, teacher.name) &&
                Objects.equals(head, teacher.head) &&
                Objects.equals(mobile, teacher.mobile);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a field added to one must also go into the other.
        return Objects.hash(name, head, mobile);
    }

    @Override
    public String toString() {
        return "Teacher{" +
                "name='" + name + '\'' +
                ", head='" + head + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
