/*
 * One Comparator covering several orderings: kind picks the branch in compare and target carries
 * that branch's input, such as an ideal Rect, a KeySelector or an array of selectors.
 */
package app.compose.lambda;

import app.util.ea;
import a.xc.d;
import a.bm.DividerRecomposeLambda;
import media.codec.KeySelector;

import android.graphics.Rect;
import android.util.Size;

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.ui.semantics.SemanticsSortKt;

import java.util.Comparator;

public final class DispatchComparator implements Comparator{
  public final byte kind;
  public final Object target;
  public DispatchComparator(Object target, byte kind){ this.kind=kind; this.target=target;}
  @Override public final int compare(Object o1, Object o2){
  switch(kind){
  case 0:return SelectionRegistrarImpl.c((DispatchFunction2)target, o1, o2);
  case 1:{
//sort by min w,h delta
Rect ideal=(Rect)target;
// The Size closer to the Rect in summed width and height distance sorts first: against 100x100,
// 90x120 scores 30 and 100x95 scores 5, so compare returns 25.
return Math.abs(((Size)o1).getWidth()-ideal.width())
+Math.abs(((Size)o1).getHeight()-ideal.height())
-Math.abs(((Size)o2).getWidth()-ideal.width())
-Math.abs(((Size)o2).getHeight()-ideal.height());
}
case 2:return ((Number)((DividerRecomposeLambda)target).invoke(o1, o2)).intValue();
case 3:{
KeySelector selector =(KeySelector)target;
// o2 minus o1, so larger keys sort first.
return selector.keyOf(o2)-selector.keyOf(o1);
}
case 4:{
int result=0;
for(var selector:(a.xc.b[])target){
int valueResult=ea.b((Comparable)selector.invoke(o1), (Comparable)selector.invoke(o2));
if(valueResult!=0){
//the first selector that tells the values apart decides
result=valueResult;
break;
}
}
// Zero when every selector ties or the array is empty.
return result;
}
default:return androidx.compose.ui.semantics.SemanticsSortKt.f((d)target, o1, o2);
}
}
}
