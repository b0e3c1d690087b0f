package com.e.a.c;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public final class a_2 {
   // Size tried in turn: view size, layout params, max size, given size, screen size
   public static ImageSize a(ImageView imageView, int defaultWidth, int defaultHeight) {
      int height = 0;
      DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
      ViewGroup.LayoutParams params = imageView.getLayoutParams();
      int width;
      if(params != null && params.width == -2) {
         width = 0;
      } else {
         width = imageView.getWidth();
      }

      if(width <= 0 && params != null) {
         width = params.width;
      }

      if(width <= 0) {
         width = a(imageView, "mMaxWidth");
      }

      if(width <= 0) {
         width = defaultWidth;
      }

      if(width <= 0) {
         width = displayMetrics.widthPixels;
      }

      if(params == null || params.height != -2) {
         height = imageView.getHeight();
      }

      if(height <= 0 && params != null) {
         height = params.height;
      }

      if(height <= 0) {
         height = a(imageView, "mMaxHeight");
      }

      if(height <= 0) {
         height = defaultHeight;
      }

      int finalHeight = height <= 0 ? displayMetrics.heightPixels : height;
      return new ImageSize(width, finalHeight);
   }

   // Reads a private int field of ImageView by reflection, 0 if not set or not readable
   private static int a(Object object, String fieldName) {
      try {
         Field declaredField = ImageView.class.getDeclaredField(fieldName);
         declaredField.setAccessible(true);
         int value = (Integer) declaredField.get(object);
         if(value > 0 && value < Integer.MAX_VALUE) {
            return value;
         }
      } catch (Exception e) {
         d.a(e);
      }

      return 0;
   }

   // Sample size for decoding the source size down to the target size
   public static int a(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOfTwo) {
      int minScale = 1;
      int srcWidth = srcSize.getWidth();
      int srcHeight = srcSize.getHeight();
      int targetWidth = targetSize.getWidth();
      int targetHeight = targetSize.getHeight();
      int widthScale = srcWidth / targetWidth;
      int heightScale = srcHeight / targetHeight;
      int scale;
      switch(scaleType) {
      case FIT_INSIDE:
         if(powerOfTwo) {
            scale = 1;
            while(srcWidth / 2 >= targetWidth || srcHeight / 2 >= targetHeight) {
               srcWidth /= 2;
               srcHeight /= 2;
               scale *= 2;
            }
            break;
         }

         scale = Math.max(widthScale, heightScale);
         break;
      case CROP:
         if(powerOfTwo) {
            scale = 1;
            while(srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight) {
               srcWidth /= 2;
               srcHeight /= 2;
               scale *= 2;
            }
            break;
         }

         scale = Math.min(widthScale, heightScale);
         break;
      default:
         scale = 1;
         break;
      }

      return scale >= 1 ? scale : minScale;
   }

   public static float b(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean stretch) {
      boolean fitByWidth = false;
      int srcWidth = srcSize.getWidth();
      int srcHeight = srcSize.getHeight();
      int targetWidth = targetSize.getWidth();
      int targetHeight = targetSize.getHeight();
      float widthScale = (float)srcWidth / (float)targetWidth;
      float heightScale = (float)srcHeight / (float)targetHeight;
      if(ViewScaleType.FIT_INSIDE == scaleType && widthScale >= heightScale || ViewScaleType.CROP == scaleType && widthScale < heightScale) {
         fitByWidth = true;
      }

      if(fitByWidth) {
         targetHeight = (int)((float)srcHeight / widthScale);
      } else {
         targetWidth = (int)((float)srcWidth / heightScale);
      }

      float scale;
      if(!stretch && targetWidth < srcWidth && targetHeight < srcHeight || stretch && targetWidth != srcWidth && targetHeight != srcHeight) {
         scale = (float)targetWidth / (float)srcWidth;
      } else {
         scale = 1.0F;
      }

      return scale;
   }
}
