/*
 * Factory for banner holders; Holder here is a type parameter.
 */
package com.solrelix.listenlive.widget.banner.holder;

public interface CBViewHolderCreator<Holder> {
    public Holder createHolder();

}
