// Stand-in for afinal's net.tsz.afinal.annotation.sqlite.Id: marks an entity's primary key field (FinalDb);
// int/long keys are autoincrement.
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
	String column() default "";
}
