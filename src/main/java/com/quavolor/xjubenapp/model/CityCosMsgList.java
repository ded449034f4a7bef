/*
 * Wraps a list of CityCosMsg objects. setList keeps the caller's list itself rather than a copy,
 * and getList returns null until it is set.
 */
package com.quavolor.xjubenapp.model;

import com.quavolor.xjubenapp.tools.IdentityComparable;

import java.util.List;

public class CityCosMsgList extends IdentityComparable {
    private List<CityCosMsg> list;

    public List<CityCosMsg> getList() {
        return list;
    }

    public void setList(List<CityCosMsg> list) {
        this.list = list;
    }
}
