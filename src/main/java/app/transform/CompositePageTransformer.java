/*
 * Page transformer that runs each transformer in list order on the same page and position, so
 * later ones overwrite any property set earlier; an empty list leaves the page unchanged.
 */
package app.transform;

import android.view.View;

import java.util.List;

public class CompositePageTransformer implements PageTransformer {
    public List<PageTransformer> transformers;

    public CompositePageTransformer(List<PageTransformer> transformers) {
        this.transformers = transformers;
    }

    @Override
    public void transformPage(float position, View page) {
        for (PageTransformer transformer : transformers) {
            transformer.transformPage(position, page);
        }
    }
}
