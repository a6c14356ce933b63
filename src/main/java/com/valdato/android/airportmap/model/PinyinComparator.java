package com.valdato.android.airportmap.model;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Airport> {
    /**
     * Entries labelled 热门机场 sort before all others and equal each other, and the rest sort by plain
     * string order. Both sortLetters must be non-null.
     */
    @Override
    public int compare(Airport o1, Airport o2) {
    	//解决热门机场放在前面的问题
    	 if (o2.getSortLetters().equals("热门机场") && !o1.getSortLetters().equals("热门机场")) {  
             return 1;  
         } else if (o1.getSortLetters().equals("热门机场") && !o2.getSortLetters().equals("热门机场")){  
             return -1;  
         } else {          
        	 return o1.getSortLetters().compareTo(o2.getSortLetters());
         }
    }

}
