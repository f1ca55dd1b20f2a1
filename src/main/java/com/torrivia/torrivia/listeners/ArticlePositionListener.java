/*
 * Single-method callback that passes one integer position to its implementer.
 */
package com.torrivia.torrivia.listeners;

public interface ArticlePositionListener {
    void onArticlePosition(int articlePosition);
}
