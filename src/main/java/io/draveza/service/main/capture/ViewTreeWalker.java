package io.draveza.service.main.capture;

import android.view.View;
import android.view.ViewGroup;

public class ViewTreeWalker {
    private final ViewVisitor visitor;

    private ViewTreeWalker(final ViewVisitor visitor) {
        this.visitor = visitor;
    }

    public static ViewTreeWalker of(final ViewVisitor visitor) {
        return new ViewTreeWalker(visitor);
    }

    /**
     * Visits children depth-first, each before its own subtree. If the visitor throws a
     * NullPointerException, it is printed and the walk still descends into that child.
     */
    public void walk(final ViewGroup container, int depth) {
        if (container == null) return;
        final int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            if (v != null) {
                try {

                    visitor.visit(v, depth);
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }

                if (v instanceof ViewGroup) {
                    walk((ViewGroup) v, depth);
                    depth++;
                }
            }
        }
    }

    public interface ViewVisitor {
        public void visit(final View v, int depth);
    }
}
