/*
 * Registers the seven screens of the "main" route group: loadInto fills the caller's
 * path-to-metadata map with one ACTIVITY entry per screen, all sharing group "main".
 */
package com.alibaba.android.arouter.routes;

import com.zalmemex.ai.face.star.activity.DeepGifActivity;
import com.zalmemex.ai.face.star.activity.DeepPhotoActivity;
import com.zalmemex.ai.face.star.activity.DeepVideoActivity;
import com.zalmemex.ai.face.star.activity.MainActivity;
import com.zalmemex.ai.face.star.activity.PickGridActivity;
import com.zalmemex.ai.face.star.activity.PublishActivity;
import com.zalmemex.ai.face.star.activity.SplashActivity;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  /**
   * Fills the given map rather than returning one; Map.put replaces any entry with the same key,
   * so a second call leaves the same seven entries.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // After the class come the path, the group, a null parameter-type map, priority -1 and extra
    // Integer.MIN_VALUE; the key keeps its capitals while the stored path is lower-cased, e.g.
    // /main/DeepGifActivity versus /main/deepgifactivity.
    atlas.put("/main/DeepGifActivity", RouteMeta.build(RouteType.ACTIVITY, DeepGifActivity.class, "/main/deepgifactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/DeepPhotoActivity", RouteMeta.build(RouteType.ACTIVITY, DeepPhotoActivity.class, "/main/deepphotoactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/DeepVideoActivity", RouteMeta.build(RouteType.ACTIVITY, DeepVideoActivity.class, "/main/deepvideoactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/PickGridActivity", RouteMeta.build(RouteType.ACTIVITY, PickGridActivity.class, "/main/pickgridactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/PublishActivity", RouteMeta.build(RouteType.ACTIVITY, PublishActivity.class, "/main/publishactivity", "main", null, -1, Integer.MIN_VALUE));
    // Entries differ only in key, target class and path; all other arguments are identical.
    atlas.put("/main/SplashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/main/splashactivity", "main", null, -1, Integer.MIN_VALUE));
  }
}
