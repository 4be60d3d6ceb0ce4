/*
 * Holds one object together with a mutable selected flag, which starts unselected unless the
 * two-argument constructor sets it.
 */
package com.galbenor.controller.adapters;

public class SelectableItem<T>{
    private T ObjectItems;
    private boolean isSelected=false;

    public SelectableItem(T object) {
        this.ObjectItems=object;
    }

    public SelectableItem(T object, boolean isSelected) {
        this.ObjectItems = object;
        this.isSelected = isSelected;
    }

    public T getObjectItems() {
        return ObjectItems;
    }

    public void setObjectItems(T objectItems) {
        ObjectItems = objectItems;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
