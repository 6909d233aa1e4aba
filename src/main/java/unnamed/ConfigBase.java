/*
 * Abstract binder stub that also observes config, with a zero default constant.
 */
package unnamed;

public abstract class ConfigBase extends BinderStub implements ConfigObserver {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
   }
}
