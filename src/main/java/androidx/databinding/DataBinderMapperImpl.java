package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads by this name: it holds the app's mapper, which in turn
 * brings in the mappers of the modules it depends on (collectDependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ik.bm.bloodpressure.DataBinderMapperImpl());
  }
}
