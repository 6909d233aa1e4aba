/*
 * Supplies Deferred results, either by plain loading or resolved from request and period data.
 */
package unnamed;

public interface ResultSource {
    Deferred load();
    Deferred resolve(RequestInfo requestInfo, PeriodMeta periodMeta);
}
