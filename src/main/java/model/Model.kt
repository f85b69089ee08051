/*
 * Declares data classes and sealed variants whose generated equals compares every field, recursing
 * into nested values. Variants with the same body shape in different sealed classes, such as
 * Expression.Bound and Reference.Bound, are never equal, and null never equals an empty string or
 * an empty list.
 */
package model

/** Model values compared by app.ast.compare.ExprComparator. */
data class Attribute(val name: String?, val value: String?)

data class Binding(val key: Attribute?, val value: Attribute?)

data class Decl(val name: String?, val kind: String?, val value: String?, val binding: Binding?)

data class Group(val label: String?, val left: SourceValue?, val right: SourceValue?)

data class Interval(val start: String?, val end: String?)

data class Layout(val left: String?, val right: String?, val top: String?, val bottom: String?)

/**
 * The tests build this positionally, so reordering these six fields silently changes which value
 * lands in which field.
 */
data class Query(
    val kind: String?,
    val source: String?,
    val filter: String?,
    val name: String?,
    val alias: String?,
    val target: String?,
)

data class Range(val start: String?, val end: String?, val step: String?)

data class Span(val startLine: Int?, val endLine: Int?, val startColumn: Int?, val endColumn: Int?)

/**
 * Under generated equals, a null decl differs from a Decl whose fields are all null.
 */
data class Statement(val name: String?, val span: Span?, val text: String?, val decl: Decl?, val range: Range?)

sealed class Expression {
    data class Bound(val body: Body) : Expression() {
        data class Body(val name: String?, val source: String?)
    }

    data class Literal(val body: Body) : Expression() {
        data class Body(val value: String?)
    }
}

sealed class Header {
    data class Full(val body: Body) : Header() {
        data class Body(val name: String?, val pattern: Pattern?, val range: Range?)
    }
}

/**
 * Text holds its value directly, with no Body wrapper.
 */
sealed class Label {
    data class Text(val value: String?) : Label()
}

sealed class Node {
    data class Leaf(val body: Body) : Node() {
        data class Body(val value: String?)
    }

    /**
     * Generated equals tells a null args from an empty list, though the tests expect
     * ExprComparator to treat the two as equal.
     */
    data class Call(val body: Body) : Node() {
        data class Body(
            val name: String?,
            val owner: String?,
            val kind: String?,
            val args: List<Operand>?,
            val typeArgs: String?,
            val receiver: String?,
            val flags: String?,
        )
    }

    data class Member(val body: Body) : Node() {
        data class Body(val name: String?, val flag: Boolean?)
    }

    /**
     * Inside Node, Pair names this class and hides kotlin.Pair, so the standard type needs its
     * full name here.
     */
    data class Pair(val body: Body) : Node() {
        data class Body(val left: Expression?, val right: Expression?, val flag: Boolean?, val ref: Reference?)
    }

    /**
     * Inside Node, this Group shadows the top-level model.Group, which holds SourceValue sides
     * instead of a layout.
     */
    data class Group(val body: Body) : Node() {
        data class Body(val name: String?, val layout: Layout?)
    }
}

sealed class Operand {
    /**
     * An object, so every Unbound is one instance, and it never equals a Named, even one with a
     * null name.
     */
    object Unbound : Operand()

    data class Named(val body: Body) : Operand() {
        data class Body(val name: String?)
    }
}

sealed class Pattern {
    data class Record(val body: Body) : Pattern() {
        data class Body(
            val name: String?,
            val range: Range?,
            val second: Interval?,
            val third: Interval?,
            val fourth: Interval?,
        )
    }

    data class Typed(val body: Body) : Pattern() {
        data class Body(val name: String?, val range: Range?, val interval: Interval?)
    }
}

sealed class Reference {
    data class Bound(val body: Body) : Reference() {
        data class Body(val name: String?, val source: String?)
    }

    data class Literal(val body: Body) : Reference() {
        data class Body(val value: String?)
    }
}

sealed class SourceValue {
    data class Bound(val body: Body) : SourceValue() {
        data class Body(val source: String?, val name: String?)
    }

    data class Literal(val body: Body) : SourceValue() {
        data class Body(val value: String?)
    }
}

sealed class Term {
    data class Bound(val body: Body) : Term() {
        data class Body(val source: String?, val name: String?)
    }

    data class Literal(val body: Body) : Term() {
        data class Body(val value: String?)
    }

    /**
     * Side is nested in Compound, so it is written Term.Compound.Side; a null side differs from a
     * Side with both fields null.
     */
    data class Compound(val body: Body) : Term() {
        data class Body(val name: String?, val left: Side?, val right: Side?)

        data class Side(val qualifier: String?, val ident: String?)
    }
}
