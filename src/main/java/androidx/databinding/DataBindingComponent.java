/*
 * Stands in for the DataBindingComponent interface that the data-binding compiler generates for an
 * app. This build runs no data-binding compiler, and no layout here needs binding adapters from a
 * component, so the interface has no methods.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
