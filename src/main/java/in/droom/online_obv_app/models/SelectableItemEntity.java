/*
 * Serializable, mutable dropdown entry holding a name and a selectable flag.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * A dropdown entry; one that is not selectable is shown disabled.
 */
public class SelectableItemEntity implements Serializable {
    private String name;
    private boolean selectable;

    /**
     * This form leaves name null and selectable false, so the entry stays disabled until
     * setSelectable(true) is called.
     */
    public SelectableItemEntity() {
    }

    public SelectableItemEntity(String name, boolean selectable) {
        this.name = name;
        this.selectable = selectable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
