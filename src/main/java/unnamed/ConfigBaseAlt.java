/*
 * Abstract binder stub that also observes config, with a zero default constant.
 */
package unnamed;

public abstract class ConfigBaseAlt extends BinderStub implements ConfigObserverAlt {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
   }
}
