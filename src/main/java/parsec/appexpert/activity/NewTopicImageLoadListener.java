/*
 * Callback bound to one ImageView. Its three-argument method shows the bitmap it receives; every
 * other callback method does nothing.
 */
package parsec.appexpert.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class NewTopicImageLoadListener implements com.a.a.b.a.e {
  final NewTopicActivity activity;
  final ImageView imageView;
  
  NewTopicImageLoadListener(NewTopicActivity newtopicactivity, ImageView imageview) {
    super();
    activity = newtopicactivity;
    imageView = imageview;
  }

  public final void a() {
  }

  public final void a(View view) {
  }

  public final void a(String s, View view, Bitmap bitmap) {
    // A null bitmap leaves whatever image the view already shows.
    if (bitmap != null) {
      imageView.setImageBitmap(bitmap);
    }
  }

  public final void b() {
  }
}
