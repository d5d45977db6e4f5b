// Stand-in for androidx.databinding's runtime (databinding-runtime is not served): the application's merged mapper.
package androidx.databinding;

/** The merged mapper of all modules; this app has one, brarilio.best.wallpaper.hd.DataBinderMapperImpl. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new brarilio.best.wallpaper.hd.DataBinderMapperImpl());
    }
}
