var gen = 0;
function paths() { return $('path.stroke'); }
function stroke(n) {
  gen++;
  var g = gen, ps = paths().stop(true);
  ps.removeData('pause').each(function (i) {
    var l = this.getTotalLength();
    this.style.strokeDasharray = l;
    this.style.strokeDashoffset = i < n - 1 ? 0 : l;
  });
  (function draw(i) {
    if (g !== gen || i >= ps.length) return;
    $(ps[i]).animate({ strokeDashoffset: 0 }, { duration: 600, easing: 'linear', complete: function () { draw(i + 1); } });
  })(n - 1);
}
function pause() { paths().pause(); }
function resume() { paths().resume(); }
function numberOn() { $('.number').css('visibility', 'visible'); }
function numberOff() { $('.number').css('visibility', 'hidden'); }
function strokeOn() { $('.guide').css('visibility', 'visible'); }
function strokeOff() { $('.guide').css('visibility', 'hidden'); }
$(function () {
  paths().each(function () {
    $(this).clone().removeAttr('id').attr('class', 'guide').insertBefore(this);
  });
  stroke(1);
});
