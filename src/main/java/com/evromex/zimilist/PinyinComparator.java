/*
 * Orders car entries by their index letter so they can be shown in a sectioned list.
 */
package com.evromex.zimilist;

import com.evromex.jsoncontent.CarContent;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CarContent> {
    // "@" entries sort first, "#" entries last, the rest by their letter
    @Override
    public int compare(CarContent o1, CarContent o2) {
        if(o1.getL().equals(o2.getL())){
            return 0;
        }
        if(o1.getL().equals("@") || o2.getL().equals("#")){
            return -1;
        }else if(o1.getL().equals("#") || o2.getL().equals("@")){
            return 1;
        }else {
            // Letters compare as plain strings, so "A" comes before "B". Equal letters, including
            // two "@" entries, have already returned 0 above.
            return o1.getL().compareTo(o2.getL());
        }
    }
}
