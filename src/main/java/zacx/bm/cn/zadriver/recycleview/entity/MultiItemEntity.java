/*
 * Base for list entries that carry an int item type field.
 */
package zacx.bm.cn.zadriver.recycleview.entity;

public abstract class MultiItemEntity {
    public int itemType;
}
