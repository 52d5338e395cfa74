/*
 * Stands in for the DataBinderMapperImpl that the data-binding compiler generates for an app.
 * DataBindingUtil creates this class by name, so it must exist in this package. It hands every
 * layout lookup to the app's mapper and, through it, to the mappers that one depends on.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.jalnono.main.MainDataBinderMapper());
  }
}
