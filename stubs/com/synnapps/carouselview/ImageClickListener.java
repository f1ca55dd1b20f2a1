// Stand-in for the carousel library's tap listener: CarouselView calls it with the tapped page.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
