package com.opencsv.bean

import com.opencsv.bean.function.AccessorInvoker
import java.lang.reflect.Field
import java.util.Objects
import java.util.Optional

/**
 * Determines the accessor method for a field in a bean class.
 *
 * If an accessor to read this field indirectly exists, it is used instead of direct field access. The accessor must
 * be a method having no parameters that is named with standard Java conventions. If the field being evaluated is
 * named *first*, the accessor for it must be **getFirst()**. Notice the first letter is capitalized for the method
 * name. This does not apply if the field name begins with an uppercase letter, e.g., *URL*. In that case, the
 * accessor method name is **getURL()**. If the accessor returns an `Optional`, its contents (or null) are used.
 *
 * @param field
 *   The field to get the accessor method for
 */
open class FieldAccess(
    @JvmField val field: Field,
) {
    /** The accessor for the field given.  */
    @JvmField
    val accessor: AccessorInvoker

    init {
        val accessorMethodName = StringBuilder("get")
            .append(field.name[0].uppercaseChar())
            .append(field.name.substring(1))
            .toString()
        accessor = try {
            val method = field.declaringClass.getMethod(accessorMethodName)
            if (method.returnType == Optional::class.java) {
                AccessorInvoker { bean ->
                    (method.invoke(bean) as Optional<*>).orElse(null)
                }
            } else
                AccessorInvoker { bean -> method.invoke(bean) }
        } catch (e: NoSuchMethodException) {
            AccessorInvoker { bean -> field.get(bean) }
        }

        // Check for mutator
        val mutatorMethodName = StringBuilder("set")
            .append(field.name[0].uppercaseChar())
            .append(field.name.substring(1))
            .toString()
        try {
            Objects.requireNonNull(field.declaringClass.getMethod(mutatorMethodName, field.type))
        } catch (e: NoSuchMethodException) {
            try {
                field.declaringClass.getMethod(mutatorMethodName, Optional::class.java)
            } catch (ignore: NoSuchMethodException) { }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FieldAccess)
            return false

        return field == other.field
    }

    override fun hashCode(): Int {
        return field.hashCode()
    }

    override fun toString(): String {
        return field.toString()
    }
}
