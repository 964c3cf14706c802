package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * A target that can display {@link Drawable}s in {@link ImageView}s.
 */
public class DrawableImageViewTarget extends ImageViewTarget<Drawable>
{
   public DrawableImageViewTarget(ImageView view)
   {
      super(view);
   }


   /**
    * Shows the loaded drawable directly on the target's ImageView.
    */
   @Override public void setResource(Drawable resource)
   {
      view.setImageDrawable(resource);
   }
}
