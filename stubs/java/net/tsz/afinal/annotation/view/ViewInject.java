// Stand-in for afinal's net.tsz.afinal.annotation.view.ViewInject: marks a field to be filled with
// findViewById(id); click/longClick/itemClick/itemLongClick name a method of the same object to call.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();
	String click() default "";
	String longClick() default "";
	String itemClick() default "";
	String itemLongClick() default "";
}
