// Stand-in for the carousel library's page filler: CarouselView calls it for each page it builds.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
