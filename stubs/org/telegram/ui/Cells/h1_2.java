/* Stand-in for a base messenger cell that the code names only in its theme descriptions. */
package org.telegram.ui.Cells;

public class h1_2 {
}
