package com.e.a.c;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class d {
   private static volatile boolean a = false;

   public static void a(String message, Object... args) {
      a(3, null, message, args);
   }

   public static void d(String message, Object... args) {
      a(6, null, message, args);
   }

   public static void b(String message, Object... args) {
      a(4, null, message, args);
   }

   private static void a(int priority, Throwable throwable, String message, Object... args) {
      if(!a) {
         if(args.length > 0) {
            message = String.format(message, args);
         }

         if(throwable != null) {
            String text = message;
            if(message == null) {
               text = throwable.getMessage();
            }

            message = String.format("%1$s\n%2$s", text, Log.getStackTraceString(throwable));
         }

         Log.println(priority, ImageLoader.TAG, message);
      }

   }

   public static void c(String message, Object... args) {
      a(5, null, message, args);
   }

   public static void a(Throwable throwable) {
      a(6, throwable, null, new Object[0]);
   }
}
