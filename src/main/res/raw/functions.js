// Script of the article pages (HtmlBuilder inlines it).

// Elements carry their tap action in a shdd-onclick attribute; the action runs with the tap
// event as arguments[0] and the element as shddTarget.
var shddTarget = null;
document.addEventListener('click', function(e) {
    for (var el = e.target; el && el.getAttribute; el = el.parentNode) {
        var code = el.getAttribute('shdd-onclick');
        if (code) {
            shddTarget = el;
            new Function(code).call(el, e);
            return;
        }
    }
}, false);

function contentHeight() {
    return document.body.scrollHeight;
}

function scrollToFirstHighLight() {
    var el = document.querySelector('[shdd-hl]');
    if (el) {
        el.scrollIntoView(true);
    }
}

function setBlocksDisplay(display) {
    var blocks = document.getElementsByName('hideblock');
    for (var i = 0; i < blocks.length; i++) {
        blocks[i].style.display = display;
    }
}

// The hide-block buttons of the article toolbar
function ShowBlocks() {
    setBlocksDisplay('');
}

function HideBlocks() {
    setBlocksDisplay('none');
}

// A tap on a hide-block head shows or hides its body
function MyShowHide(headId, bodyId, toggle) {
    var body = document.getElementById(bodyId);
    if (body && toggle) {
        body.style.display = body.style.display == 'none' ? '' : 'none';
    }
}

// A tap on the span of a checkbox or radio input toggles it
function toggleInput() {
    var input = shddTarget ? shddTarget.getElementsByTagName('input')[0] : null;
    if (input) {
        input.checked = input.type == 'radio' ? true : !input.checked;
    }
}
