/*
 * Data-binding mapper that maps no layouts of its own, since layoutIds is created empty. Both
 * getDataBinder overloads therefore return null, and binding falls to the two mappers returned by
 * collectDependencies.
 */
package hu.selronia.imilab.hello;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  public static final SparseIntArray layoutIds = new SparseIntArray(0);
  @Override
  public ViewDataBinding getDataBinder(View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so the tag check runs only for registered
    // layouts. Even then the method still returns null.
    if(layoutIds.get(layoutId) > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(View[] view,
      int layoutId) {
    // An empty array returns null before view[0] is read, which avoids an index exception.
    if(view.length == 0) {
      return null;
    }
    if(layoutIds.get(layoutId) > 0) {
      Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two delegate mappers added below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hu.selronia.tibowa.DataBinderMapperImpl());
    return result;
  }
}
