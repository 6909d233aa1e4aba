/*
 * Resolves a font request into a Typeface, answering repeat requests for the same key from
 * typefaceCache before it queries the font provider. A successful build is stored under that key.
 * Each failure is reported as a non-zero code in TypefaceResult instead of a typeface.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Loads provider fonts and caches the resulting typefaces by key. */
public abstract class TypefaceLoader {

  public static final PlayInfo typefaceCache = new PlayInfo(16);
  public static final ThreadPoolExecutor executor;
  public static final Object lock;
  public static final LoaderCache loaderCache;

  static {
    // The executor keeps no idle core threads and runs at most one thread; because core timeout is
    // allowed, that thread exits after 10 seconds without work.
    ThreadPoolExecutor tpe =
        new ThreadPoolExecutor(
            0, 1, 10000, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<>(), new PriorityThreadFactory());
    tpe.allowCoreThreadTimeOut(true);
    executor = tpe;
    lock = new Object();
    loaderCache = new LoaderCache(0);
  }

  public static TypefaceResult loadTypeface(String key,
      Context context, MultiModeHandler request, int style) {
    // A cache hit returns at once without touching the provider.
    Typeface typeface = (Typeface) typefaceCache.get(key);
    if (typeface != null) {
      return new TypefaceResult(typeface);
    }
    FontFamilyResult result;
    try {
      result = FontProvider.query(context, request);
    } catch (PackageManager.NameNotFoundException e) {
      // A code of -1 means the font provider package could not be found.
      return new TypefaceResult(-1);
    }
    FontInfo[] fonts = (FontInfo[]) result.fontFiles;
    int statusCode = result.statusCode;
    // Combine the provider status and the first non-zero font result into one code.
    int resultCode = 1;
    // Status 0 with no font files gives 1, status 1 gives -2, and any other status gives -3. When
    // fonts are present, the first font with a non-zero code decides the result: a positive code
    // passes through and a negative one becomes -3.
    if (statusCode == 0) {
      if (fonts != null && fonts.length != 0) {
        resultCode = 0;
        for (FontInfo font : fonts) {
          int fontResult = font.resultCode;
          if (fontResult != 0) {
            resultCode = fontResult < 0 ? -3 : fontResult;
            break;
          }
        }
      }
    } else if (statusCode == 1) {
      resultCode = -2;
    } else {
      resultCode = -3;
    }
    if (resultCode != 0) {
      return new TypefaceResult(resultCode);
    }
    Typeface fontTypeface = TypefaceBuilder.instance.build(context, fonts, style);
    if (fontTypeface != null) {
      typefaceCache.put(key, fontTypeface);
      return new TypefaceResult(fontTypeface);
    }
    // A build that returns null is reported as -3, and nothing is cached.
    return new TypefaceResult(-3);
  }
}
