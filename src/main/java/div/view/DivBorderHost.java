/*
 * Contract for a view that draws a div border: bind a border with an expression resolver, expose
 * its drawer, and report or switch drawing.
 */
package div.view;

import div.model.DivBorder;

import android.view.View;

import v4.ExpressionResolver;

public interface DivBorderHost {
    void bindBorder(DivBorder divBorder, View view, ExpressionResolver expressionResolver);

    DivBorderDrawer getDivBorderDrawer();

    boolean isBorderDrawn();

    void setDrawing(boolean drawing);
}
