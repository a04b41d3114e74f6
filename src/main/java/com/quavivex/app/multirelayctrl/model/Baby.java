/*
 * Child record bound by fastjson, with JSONField mapping snake_case keys such as baby_id and
 * class_name onto the fields, plus lists of guardians and teachers. Equality and hashing use only
 * id, name, className and card, so two records that differ in leave data, meal type or the nested
 * lists still compare equal.
 */
package com.quavivex.app.multirelayctrl.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Objects;

public class Baby {
    @JSONField(name = "baby_id")
    public Long id;
    public String name;
    public String head;
    public Boolean server;

    @JSONField(name = "stay_type")
    public String stayType;
    @JSONField(name = "bus_type")
    public Integer busType = 0;
    public String sex;
    @JSONField(name = "class_name")
    public String className; //班级名称
    public String card;
    @JSONField(name = "meal_type")
    public String mealType;
    @JSONField(name = "leave_date")
    public String leaveDate;
    @JSONField(name = "leave_remark")
    public String leaveRemark;

    public List<Custody> custodys;
    public List<Teacher> teachers;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Baby baby = (Baby) o;
        return Objects.equals(id, baby.id)
                && Objects.equals(name, baby.name)
                && Objects.equals(className, baby.className)
                && Objects.equals(card, baby.card);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal records always hash alike, as
        // HashMap and HashSet require.
        return Objects.hash(id, name, className, card);
    }

    @Override
    public String toString() {
        // Includes the nested lists, which print through the toString methods of Custody and
        // Teacher.
        return "Baby{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", server=" + server +
                ", head='" + head + '\'' +
                ", stayType='" + stayType + '\'' +
                ", busType=" + busType +
                ", sex='" + sex + '\'' +
                ", className='" + className + '\'' +
                ", card='" + card + '\'' +
                ", mealType='" + mealType + '\'' +
                ", leaveDate='" + leaveDate + '\'' +
                ", leaveRemark='" + leaveRemark + '\'' +
                ", custodys=" + custodys +
                ", teachers=" + teachers +
                '}';
    }
}
