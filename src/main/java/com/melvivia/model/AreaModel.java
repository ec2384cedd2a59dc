/*
 * Holds a three-level area tree. Each AreaModel has a list of ChildrenBeanX entries, and each of
 * those has a list of ChildrenBean entries. Every level carries an id, a parent_id, an is_hot
 * number and a name.
 */
package com.melvivia.model;

import java.util.List;

public class AreaModel {
    public int id;
    public int parent_id;
    public int is_hot;
    public String name;
    public List<ChildrenBeanX> children;//市
    public static class ChildrenBeanX {
        public int id;
        public int parent_id;
        public int is_hot;
        public String name;
        public List<ChildrenBean> children;//区
        /**
         * Leaf level of the tree: it has no children list, so nesting stops here.
         */
        public static class ChildrenBean {
            /**
             * id : 1
             * parent_id : 108228
             * is_hot : 0
             * name : test
             */

            public int id;
            public int parent_id;
            public int is_hot;
            public String name;

        }
    }


}
