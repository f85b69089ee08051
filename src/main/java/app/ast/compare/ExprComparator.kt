/*
 * Provides structural equality and emptiness tests for the model's nested value types, working
 * field by field and passing each leaf value to Tokens. Equality methods on sealed types branch on
 * the left value's subtype and require the right to be the same subtype before comparing fields.
 * Equality methods on plain types instead read both sides through safe calls. Emptiness and
 * resolved checks treat null as true and otherwise require each checked field to pass
 * Tokens.isBlank, isUnset or isValid. Composite checks recurse: a Node.Pair goes through
 * sameExpression and sameReference, a Header through samePattern, and a Statement through
 * sameSpan, sameDecl and sameRange. The object keeps no state, so the methods can be called in any
 * order.
 */
package app.ast.compare

import model.Attribute
import model.Binding
import model.Decl
import model.Expression
import model.Group
import model.Header
import model.Interval
import model.Label
import model.Layout
import model.Node
import model.Operand
import model.Pattern
import model.Query
import model.Range
import model.Reference
import model.SourceValue
import model.Span
import model.Statement
import model.Term
import token.Tokens

/** Null-tolerant equality and emptiness checks for the model types. */
object ExprComparator {
    /**
     * A null left matches only a null right, and any other left needs a right of the same subtype.
     * The when has no else branch, so every Node subtype needs its own branch here. Each && chain
     * short-circuits, so later fields are never compared once one differs.
     */
    @JvmStatic
    fun sameNode(left: Node?, right: Node?): Boolean = when (left) {
        null -> right == null
        is Node.Leaf -> right is Node.Leaf && Tokens.sameValue(left.body.value, right.body.value)
        is Node.Call -> {
            val l = left.body
            // A null argument list is read as empty, so a call with null args and one with an
            // empty list agree on arguments.
            val leftArgs = l.args.orEmpty()
            right is Node.Call && Tokens.sameValue(l.name, right.body.name) && Tokens.sameValue(l.owner, right.body.owner) &&
                Tokens.sameValue(l.kind, right.body.kind) &&
                run {
                    val rightArgs = right.body.args.orEmpty()
                    // Arguments match only when both counts agree and each pair at the same index
                    // passes sameOperand. For example, [Named x, Unbound] against [Named x,
                    // Unbound] passes, while [Named x] against an empty list fails on size before
                    // any element is read.
                    leftArgs.size == rightArgs.size && leftArgs.indices.all { i -> sameOperand(leftArgs[i], rightArgs[i]) }
                } &&
                Tokens.sameValue(l.typeArgs, right.body.typeArgs) &&
                Tokens.sameValue(l.receiver, right.body.receiver) && Tokens.sameValue(l.flags, right.body.flags)
        }
        is Node.Member -> right is Node.Member && Tokens.sameValue(left.body.name, right.body.name) &&
            Tokens.sameFlag(left.body.flag, right.body.flag)
        is Node.Pair -> {
            val l = left.body
            right is Node.Pair && sameExpression(l.left, right.body.left) &&
                sameExpression(l.right, right.body.right) &&
                Tokens.sameFlag(l.flag, right.body.flag) &&
                sameReference(l.ref, right.body.ref)
        }
        is Node.Group -> right is Node.Group && Tokens.sameValue(left.body.name, right.body.name) &&
            sameLayout(left.body.layout, right.body.layout)
    }

    /**
     * Null counts as resolved. For a Call, every argument must pass isResolvedOperand, so a null
     * or empty argument list never blocks the result. Member and Pair test their flag with
     * Tokens.isValid rather than isBlank.
     */
    @JvmStatic
    fun isResolvedNode(node: Node?): Boolean = when (node) {
        null -> true
        is Node.Leaf -> Tokens.isBlank(node.body.value)
        is Node.Call -> {
            val l = node.body
            Tokens.isBlank(l.name) && Tokens.isBlank(l.owner) && Tokens.isBlank(l.kind) &&
                l.args.orEmpty().all { isResolvedOperand(it) } && Tokens.isBlank(l.typeArgs) &&
                Tokens.isBlank(l.receiver) && Tokens.isBlank(l.flags)
        }
        is Node.Member -> Tokens.isBlank(node.body.name) && Tokens.isValid(node.body.flag)
        is Node.Pair -> isEmptyExpression(node.body.left) && isEmptyExpression(node.body.right) &&
            Tokens.isValid(node.body.flag) && isEmptyReference(node.body.ref)
        is Node.Group -> Tokens.isBlank(node.body.name) && isEmptyLayout(node.body.layout)
    }

    /**
     * Two nulls are equal. Otherwise the fields are read through safe calls, so when only one side
     * is null, the result depends on how Tokens.sameValue and the nested same methods treat a null
     * against a value. Every same method written as a when without a subject follows this shape.
     */
    @JvmStatic
    fun sameStatement(left: Statement?, right: Statement?): Boolean = when {
        left == null && right == null -> true
        else -> {
            Tokens.sameValue(left?.name, right?.name) && sameSpan(left?.span, right?.span) &&
                Tokens.sameValue(left?.text, right?.text) && sameDecl(left?.decl, right?.decl) &&
                sameRange(left?.range, right?.range)
        }
    }

    /**
     * Compares the start and end of both line and column, so spans that differ only in a column
     * are unequal.
     */
    @JvmStatic
    fun sameSpan(left: Span?, right: Span?): Boolean = when {
        left == null && right == null -> true
        else -> {
            Tokens.sameValue(left?.startLine, right?.startLine) &&
                Tokens.sameValue(left?.endLine, right?.endLine) &&
                Tokens.sameValue(left?.startColumn, right?.startColumn) &&
                Tokens.sameValue(left?.endColumn, right?.endColumn)
        }
    }

    /**
     * The name is tested with Tokens.isUnset while the text uses isBlank. The nested span, decl
     * and range must each be null or empty as well.
     */
    @JvmStatic
    fun isResolvedStatement(statement: Statement?): Boolean = when (statement) {
        null -> true
        else -> {
            Tokens.isUnset(statement.name) && isResolvedSpan(statement.span) && Tokens.isBlank(statement.text) &&
                isEmptyDecl(statement.decl) && isEmptyRange(statement.range)
        }
    }

    @JvmStatic
    fun isResolvedSpan(span: Span?): Boolean = when (span) {
        null -> true
        else -> Tokens.isUnset(span.startLine) && Tokens.isUnset(span.endLine) &&
            Tokens.isUnset(span.startColumn) && Tokens.isUnset(span.endColumn)
    }

    /**
     * Recurses through isEmptyBinding into both attributes, so a decl whose binding key has a name
     * is not empty even when its own fields are blank.
     */
    @JvmStatic
    fun isEmptyDecl(decl: Decl?): Boolean = when (decl) {
        null -> true
        else -> Tokens.isBlank(decl.name) && Tokens.isBlank(decl.kind) && Tokens.isBlank(decl.value) &&
            isEmptyBinding(decl.binding)
    }

    @JvmStatic
    fun isEmptyBinding(binding: Binding?): Boolean = when (binding) {
        null -> true
        else -> isEmptyAttribute(binding.key) && isEmptyAttribute(binding.value)
    }

    /**
     * Compares all four edges, so two layouts that differ in any one side are unequal.
     */
    @JvmStatic
    fun sameLayout(left: Layout?, right: Layout?): Boolean = when {
        left == null && right == null -> true
        else -> {
            Tokens.sameValue(left?.left, right?.left) && Tokens.sameValue(left?.right, right?.right) &&
                Tokens.sameValue(left?.top, right?.top) && Tokens.sameValue(left?.bottom, right?.bottom)
        }
    }

    @JvmStatic
    fun isEmptyLayout(layout: Layout?): Boolean = when (layout) {
        null -> true
        else -> Tokens.isBlank(layout.left) && Tokens.isBlank(layout.right) &&
            Tokens.isBlank(layout.top) && Tokens.isBlank(layout.bottom)
    }

    @JvmStatic
    fun sameAttribute(left: Attribute?, right: Attribute?): Boolean = when {
        left == null && right == null -> true
        else -> Tokens.sameValue(left?.name, right?.name) && Tokens.sameValue(left?.value, right?.value)
    }

    @JvmStatic
    fun isEmptyAttribute(attribute: Attribute?): Boolean = when (attribute) {
        null -> true
        else -> Tokens.isBlank(attribute.name) && Tokens.isBlank(attribute.value)
    }

    /**
     * Unbound operands carry no compared fields, so any two Unbound operands are equal, while
     * Named operands must agree on name.
     */
    @JvmStatic
    fun sameOperand(left: Operand?, right: Operand?): Boolean = when (left) {
        null -> right == null
        is Operand.Unbound -> right is Operand.Unbound
        is Operand.Named -> right is Operand.Named && Tokens.sameValue(left.body.name, right.body.name)
    }

    /**
     * Null and Unbound always count as resolved; a Named operand counts only when its name is
     * blank.
     */
    @JvmStatic
    fun isResolvedOperand(operand: Operand?): Boolean = when (operand) {
        null, is Operand.Unbound -> true
        is Operand.Named -> Tokens.isBlank(operand.body.name)
    }

    @JvmStatic
    fun sameQuery(left: Query?, right: Query?): Boolean = when {
        left == null && right == null -> true
        else -> Tokens.sameValue(left?.kind, right?.kind) && Tokens.sameValue(left?.source, right?.source) &&
            Tokens.sameValue(left?.filter, right?.filter) && Tokens.sameValue(left?.name, right?.name) &&
            Tokens.sameValue(left?.alias, right?.alias) && Tokens.sameValue(left?.target, right?.target)
    }

    /**
     * kind, source, filter and name are tested with isBlank, while alias and target are tested
     * with isUnset.
     */
    @JvmStatic
    fun isEmptyQuery(query: Query?): Boolean = when (query) {
        null -> true
        else -> Tokens.isBlank(query.kind) && Tokens.isBlank(query.source) && Tokens.isBlank(query.filter) &&
            Tokens.isBlank(query.name) && Tokens.isUnset(query.alias) && Tokens.isUnset(query.target)
    }

    /**
     * Full is the only Header branch, and it recurses into samePattern and sameRange, so two
     * headers whose names match can still differ in a nested interval.
     */
    @JvmStatic
    fun sameHeader(left: Header?, right: Header?): Boolean = when (left) {
        null -> right == null
        is Header.Full -> {
            val l = left.body
            right is Header.Full && Tokens.sameValue(l.name, right.body.name) &&
                samePattern(l.pattern, right.body.pattern) && sameRange(l.range, right.body.range)
        }
    }

    /**
     * A Full header is empty only when its name is blank and its pattern and range also pass their
     * emptiness checks.
     */
    @JvmStatic
    fun isEmptyHeader(header: Header?): Boolean = when (header) {
        null -> true
        is Header.Full -> Tokens.isBlank(header.body.name) && isEmptyPattern(header.body.pattern) &&
            isEmptyRange(header.body.range)
    }

    @JvmStatic
    fun sameDecl(left: Decl?, right: Decl?): Boolean = when {
        left == null && right == null -> true
        else -> Tokens.sameValue(left?.name, right?.name) && Tokens.sameValue(left?.kind, right?.kind) &&
            Tokens.sameValue(left?.value, right?.value) && sameBinding(left?.binding, right?.binding)
    }

    @JvmStatic
    fun isEmptyExpression(expr: Expression?): Boolean = when (expr) {
        null -> true
        is Expression.Bound -> Tokens.isBlank(expr.body.name) && Tokens.isBlank(expr.body.source)
        is Expression.Literal -> Tokens.isBlank(expr.body.value)
    }

    /**
     * Bound and Literal never match each other; a Bound expression compares both name and source.
     */
    @JvmStatic
    fun sameExpression(left: Expression?, right: Expression?): Boolean = when (left) {
        null -> right == null
        is Expression.Bound -> right is Expression.Bound && Tokens.sameValue(left.body.name, right.body.name) &&
            Tokens.sameValue(left.body.source, right.body.source)
        is Expression.Literal -> right is Expression.Literal && Tokens.sameValue(left.body.value, right.body.value)
    }

    /**
     * Bound source values test both fields with Tokens.isUnset, whereas isEmptyReference and
     * isEmptyExpression test their Bound fields with isBlank.
     */
    @JvmStatic
    fun isEmptySourceValue(source: SourceValue?): Boolean = when (source) {
        null -> true
        is SourceValue.Bound -> Tokens.isUnset(source.body.source) && Tokens.isUnset(source.body.name)
        is SourceValue.Literal -> Tokens.isBlank(source.body.value)
    }

    @JvmStatic
    fun sameReference(left: Reference?, right: Reference?): Boolean = when (left) {
        null -> right == null
        is Reference.Bound -> right is Reference.Bound && Tokens.sameValue(left.body.name, right.body.name) &&
            Tokens.sameValue(left.body.source, right.body.source)
        is Reference.Literal -> right is Reference.Literal && Tokens.sameValue(left.body.value, right.body.value)
    }

    @JvmStatic
    fun isEmptyReference(ref: Reference?): Boolean = when (ref) {
        null -> true
        is Reference.Bound -> Tokens.isBlank(ref.body.name) && Tokens.isBlank(ref.body.source)
        is Reference.Literal -> Tokens.isBlank(ref.body.value)
    }

    /**
     * A Record compares its name, range and the intervals fourth, third and second, while a Typed
     * compares a single interval. A Record never matches a Typed.
     */
    @JvmStatic
    fun samePattern(left: Pattern?, right: Pattern?): Boolean = when (left) {
        null -> right == null
        is Pattern.Record -> {
            val l = left.body
            right is Pattern.Record && Tokens.sameValue(l.name, right.body.name) && sameRange(l.range, right.body.range) &&
                sameInterval(l.fourth, right.body.fourth) && sameInterval(l.third, right.body.third) &&
                sameInterval(l.second, right.body.second)
        }
        is Pattern.Typed -> {
            val l = left.body
            right is Pattern.Typed && Tokens.sameValue(l.name, right.body.name) && sameRange(l.range, right.body.range) &&
                sameInterval(l.interval, right.body.interval)
        }
    }

    /**
     * Record and Typed both test the name with isUnset and their intervals with
     * isResolvedInterval.
     */
    @JvmStatic
    fun isEmptyPattern(pattern: Pattern?): Boolean = when (pattern) {
        null -> true
        is Pattern.Record -> Tokens.isUnset(pattern.body.name) && isEmptyRange(pattern.body.range) &&
            isResolvedInterval(pattern.body.fourth) && isResolvedInterval(pattern.body.third) &&
            isResolvedInterval(pattern.body.second)
        is Pattern.Typed -> {
            val range = pattern.body.range
            // A null range is accepted directly, and a present range must pass isEmptyRange.
            Tokens.isUnset(pattern.body.name) && (range == null || isEmptyRange(range)) &&
                isResolvedInterval(pattern.body.interval)
        }
    }

    /**
     * In the Compound branch, a missing left or right side yields null for its qualifier and ident
     * through the safe calls, and those nulls go straight to Tokens.isUnset.
     */
    @JvmStatic
    fun isResolvedTerm(term: Term?): Boolean = when (term) {
        null -> true
        is Term.Bound -> Tokens.isBlank(term.body.source) && Tokens.isBlank(term.body.name)
        is Term.Literal -> Tokens.isUnset(term.body.value)
        is Term.Compound -> {
            val l = term.body
            Tokens.isUnset(l.name) && Tokens.isUnset(l.left?.qualifier) && Tokens.isUnset(l.left?.ident) &&
                Tokens.isUnset(l.right?.qualifier) && Tokens.isUnset(l.right?.ident)
        }
    }

    /**
     * A Compound term compares the qualifier and ident on both sides, reading them through safe
     * calls, so a missing side is compared as nulls.
     */
    @JvmStatic
    fun sameTerm(left: Term?, right: Term?): Boolean = when (left) {
        null -> right == null
        is Term.Bound -> right is Term.Bound && Tokens.sameValue(left.body.source, right.body.source) &&
            Tokens.sameValue(left.body.name, right.body.name)
        is Term.Literal -> right is Term.Literal && Tokens.sameValue(left.body.value, right.body.value)
        is Term.Compound -> {
            val l = left.body
            right is Term.Compound && Tokens.sameValue(l.name, right.body.name) &&
                Tokens.sameValue(l.left?.qualifier, right.body.left?.qualifier) &&
                Tokens.sameValue(l.left?.ident, right.body.left?.ident) &&
                Tokens.sameValue(l.right?.qualifier, right.body.right?.qualifier) &&
                Tokens.sameValue(l.right?.ident, right.body.right?.ident)
        }
    }

    /**
     * Null is empty; otherwise start, end and step must all be blank.
     */
    @JvmStatic
    fun isEmptyRange(range: Range?): Boolean = when (range) {
        null -> true
        else -> Tokens.isBlank(range.start) && Tokens.isBlank(range.end) && Tokens.isBlank(range.step)
    }

    @JvmStatic
    fun sameRange(left: Range?, right: Range?): Boolean = when {
        left == null && right == null -> true
        else -> Tokens.sameValue(left?.start, right?.start) && Tokens.sameValue(left?.end, right?.end) &&
            Tokens.sameValue(left?.step, right?.step)
    }

    /**
     * Source values are compared through sameSourceValue, so a Bound side never matches a Literal
     * side.
     */
    @JvmStatic
    fun sameGroup(left: Group?, right: Group?): Boolean = when {
        left == null && right == null -> true
        else -> Tokens.sameValue(left?.label, right?.label) && sameSourceValue(left?.left, right?.left) &&
            sameSourceValue(left?.right, right?.right)
    }

    /**
     * The label uses isUnset, while both source values must pass isEmptySourceValue.
     */
    @JvmStatic
    fun isEmptyGroup(group: Group?): Boolean = when (group) {
        null -> true
        else -> Tokens.isUnset(group.label) && isEmptySourceValue(group.left) && isEmptySourceValue(group.right)
    }

    /**
     * Only start and end are compared; unlike Range, an Interval has no step.
     */
    @JvmStatic
    fun sameInterval(left: Interval?, right: Interval?): Boolean = when {
        left == null && right == null -> true
        else -> Tokens.sameValue(left?.start, right?.start) && Tokens.sameValue(left?.end, right?.end)
    }

    @JvmStatic
    fun isResolvedInterval(interval: Interval?): Boolean = when (interval) {
        null -> true
        else -> Tokens.isBlank(interval.start) && Tokens.isBlank(interval.end)
    }

    @JvmStatic
    fun sameSourceValue(left: SourceValue?, right: SourceValue?): Boolean = when (left) {
        null -> right == null
        is SourceValue.Bound -> right is SourceValue.Bound && Tokens.sameValue(left.body.source, right.body.source) &&
            Tokens.sameValue(left.body.name, right.body.name)
        is SourceValue.Literal -> right is SourceValue.Literal && Tokens.sameValue(left.body.value, right.body.value)
    }

    /**
     * Both the key and the value attribute must match through sameAttribute, each comparing name
     * and value.
     */
    @JvmStatic
    fun sameBinding(left: Binding?, right: Binding?): Boolean = when {
        left == null && right == null -> true
        else -> sameAttribute(left?.key, right?.key) && sameAttribute(left?.value, right?.value)
    }

    /**
     * Accepts only the Text form of Label and compares its value.
     */
    @JvmStatic
    fun sameLabel(left: Label.Text?, right: Label.Text?): Boolean = when {
        left == null && right == null -> true
        else -> Tokens.sameValue(left?.value, right?.value)
    }

    /**
     * Null is empty; otherwise the text value must be blank.
     */
    @JvmStatic
    fun isEmptyLabel(label: Label.Text?): Boolean = when (label) {
        null -> true
        else -> Tokens.isBlank(label.value)
    }
}
