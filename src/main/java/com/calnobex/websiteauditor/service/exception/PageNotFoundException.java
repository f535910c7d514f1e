/*
 * Checked exception for a missing page, with a static boolean flag that setFlagged writes and
 * isFlagged and isNotFlagged read; the flag starts false.
 */
package com.calnobex.websiteauditor.service.exception;

public class PageNotFoundException extends Exception {
   private static boolean flag;

   public static void setFlagged(boolean flag) {
      PageNotFoundException.flag = flag;
   }

   public static boolean isFlagged() {
      return flag;
   }

   public static boolean isNotFlagged() {
      return !isFlagged();
   }

   static {
      if(isFlagged()) {
         setFlagged(true);
      }

   }
}
